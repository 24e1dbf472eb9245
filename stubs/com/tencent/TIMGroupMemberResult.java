// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): the outcome for one user of an
// invite or removal (1 done, 0 not done).
package com.tencent;

public class TIMGroupMemberResult {
    private final String user;
    private final long result;

    TIMGroupMemberResult(String user, long result) {
        this.user = user;
        this.result = result;
    }

    public String getUser() {
        return user;
    }

    public long getResult() {
        return result;
    }
}
