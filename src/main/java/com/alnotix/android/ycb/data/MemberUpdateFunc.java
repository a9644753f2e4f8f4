package com.alnotix.android.ycb.data;

import com.alnotix.android.ycb.model.Member;

public final class MemberUpdateFunc implements m.s.p<Member, Member> {

    private final AccountService accountService;

    public MemberUpdateFunc(AccountService accountService) {
        this.accountService = accountService;
    }

    @Override
    public final Member call(Member member) {
        return this.accountService.updateMember(member);
    }
}
