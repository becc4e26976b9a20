// Stand-in for the Tencent Open SDK's QQToken (not served), the type QQAuth.getQQToken returns:
// nothing the tree reads.
package com.tencent.connect.auth;

public class QQToken {
}
