/*
 * Rx function used in login's map step that hands each loaded member to
 * AccountService.updateMember and emits its result.
 */
package com.alnotix.android.ycb.data;

import com.alnotix.android.ycb.model.Member;

public final class MemberUpdateFunc implements rx.functions.Func1<Member, Member> {

    private final AccountService accountService;

    public MemberUpdateFunc(AccountService accountService) {
        this.accountService = accountService;
    }

    @Override
    public final Member call(Member member) {
        return this.accountService.updateMember(member);
    }
}
