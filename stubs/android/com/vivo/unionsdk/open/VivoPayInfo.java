/* Stand-in for vivo's union SDK (a sign-in and billing service that the game's app brings); README.md names it. */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    private final Map<String, String> params;
    String transNo;//vivo的交易号，支付时由vivo生成

    private VivoPayInfo(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> toMapParams() {
        return new HashMap<String, String>(params);
    }

    public String getAppId() {
        return params.get("appId");
    }

    public String getCpOrderNo() {
        return params.get("cpOrderNumber");
    }

    public String getTransNo() {
        return transNo;
    }

    public static class Builder {
        private final Map<String, String> params = new HashMap<String, String>();

        private Builder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder setAppId(String value) {
            return put("appId", value);
        }

        public Builder setCpOrderNo(String value) {
            return put("cpOrderNumber", value);
        }

        public Builder setExtInfo(String value) {
            return put("extInfo", value);
        }

        public Builder setNotifyUrl(String value) {
            return put("notifyUrl", value);
        }

        public Builder setOrderAmount(String value) {
            return put("orderAmount", value);
        }

        public Builder setProductName(String value) {
            return put("productName", value);
        }

        public Builder setProductDes(String value) {
            return put("productDesc", value);
        }

        public Builder setVivoSignature(String value) {
            return put("vivoSignature", value);
        }

        public Builder setExtUid(String value) {
            return put("extUid", value);
        }

        public Builder setRoleId(String value) {
            return put("roleId", value);
        }

        public Builder setRoleName(String value) {
            return put("roleName", value);
        }

        public Builder setRoleLevel(String value) {
            return put("roleLevel", value);
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(new HashMap<String, String>(params));
        }
    }
}
