// Stand-in for the Tencent live SDK (com.tencent.livesdk, proprietary, not served): the answer to a role change.
package com.tencent.livesdk;

public class ILVChangeRoleRes {
}
