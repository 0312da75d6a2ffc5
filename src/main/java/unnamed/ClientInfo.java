/*
 * Value object that pairs the fixed ANDROID_FIREBASE client type with an AndroidClientInfoValue,
 * with field-by-field equality, hashing and a readable toString.
 */
package unnamed;

public final class ClientInfo extends ClientInfoBase {
    public final ClientInfoBase.ClientType clientType = ClientInfoBase.ClientType.ANDROID_FIREBASE;
    public final AndroidClientInfoValue androidClientInfo;

    public ClientInfo(AndroidClientInfoValue androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final AndroidClientInfoBase getAndroidClientInfo() {
        return this.androidClientInfo;
    }

    @Override
    public final ClientInfoBase.ClientType getClientType() {
        return this.clientType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any ClientInfoBase is compared through its getters, so another implementation with the
        // same type and info counts as equal to this one.
        if (obj instanceof ClientInfoBase) {
            ClientInfoBase other = (ClientInfoBase) obj;
            ClientInfoBase.ClientType type = this.clientType;
            if (type == null ? other.getClientType() == null : type.equals(other.getClientType())) {
                AndroidClientInfoValue info = this.androidClientInfo;
                // A null info matches only another object whose info is also null.
                if (info == null ? other.getAndroidClientInfo() == null : info.equals(other.getAndroidClientInfo())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ClientInfoBase.ClientType type = this.clientType;
        int i = 0;
        // The hash is (typeHash ^ 1000003) × 1000003, wrapping on int overflow, then XORed with
        // the info hash, or with 0 when info is null.
        int hashCode = ((type == null ? 0 : type.hashCode()) ^ 1000003) * 1000003;
        AndroidClientInfoValue info = this.androidClientInfo;
        if (info != null) {
            i = info.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
