/*
 * Holds one chat message as a mutable bean, with sender and receiver as Long values, two Boolean
 * flags, the text and a creation date, all null until set.
 */
package com.alnotix.android.ycb.model;

import java.util.Date;

/**
 * A single message in a chat.
 */
public class ChatItem {
	private Long id;
	private Long origin;
	private Long destination;
	/**
	 * admin and review are boxed Booleans, so they can be null as well as true or false, and
	 * unboxing an unset flag in a condition throws NullPointerException.
	 */
	private Boolean admin;
	private Boolean review;
	private String message;
	private Date createDate;

	public Boolean getAdmin() {
		return admin;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Long getDestination() {
		return destination;
	}

	public Long getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public Long getOrigin() {
		return origin;
	}

	public Boolean getReview() {
		return review;
	}

	public void setAdmin(Boolean admin) {
		this.admin = admin;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDestination(Long destination) {
		this.destination = destination;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrigin(Long origin) {
		this.origin = origin;
	}

	public void setReview(Boolean review) {
		this.review = review;
	}

}
