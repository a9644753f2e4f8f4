/*
 * Holds one conversation as a mutable bean that links a member, a company and other records by
 * Long values, along with display text, an unread counter and a draft flag. A new object starts
 * with zero unread and draft set to true, and every other field starts null. The unread getter
 * hides null, so callers always get a number.
 */
package com.alnotix.android.ycb.model;

import java.util.Date;

/**
 * A conversation between a member and a company.
 */
public class Conversation {
	private Long id;
	private Long member;
	private Long company;
	private Long pair;
	private Long shipment;
	private String site;
	private String title;
	private String description;
	private String avatar;
	// unread message count
	private Integer unread = 0;
	private Date createDate;
	private Date editDate;
	/**
	 * Starts true, but unlike unread its getter does not guard against null, so setDraft(null)
	 * makes getDraft() return null.
	 */
	private Boolean draft = true;

	public String getAvatar() {
		return avatar;
	}

	public Long getCompany() {
		return company;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getDescription() {
		return description;
	}

	public Boolean getDraft() {
		return draft;
	}

	public Date getEditDate() {
		return editDate;
	}

	public Long getId() {
		return id;
	}

	public Long getMember() {
		return member;
	}

	public Long getPair() {
		return pair;
	}

	public Long getShipment() {
		return shipment;
	}

	public String getSite() {
		return site;
	}

	public String getTitle() {
		return title;
	}

	public Integer getUnread() {
		return unread == null ? 0 : unread;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCompany(Long company) {
		this.company = company;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDraft(Boolean draft) {
		this.draft = draft;
	}

	public void setEditDate(Date editDate) {
		this.editDate = editDate;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMember(Long member) {
		this.member = member;
	}

	public void setPair(Long pair) {
		this.pair = pair;
	}

	public void setShipment(Long shipment) {
		this.shipment = shipment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnread(Integer unread) {
		this.unread = unread;
	}

}
