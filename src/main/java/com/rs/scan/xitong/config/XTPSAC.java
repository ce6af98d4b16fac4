/*
 * Keeps one lazily built XTPSAC with an in-memory code, "0" until set, and a push flag stored
 * through XTMmkvUtil under the key "person_push".
 */
package com.rs.scan.xitong.config;

import com.rs.scan.xitong.util.XTMmkvUtil;

public class XTPSAC {

    public volatile static XTPSAC instance;
    public String code = "0";

    public static XTPSAC getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance.
        if (instance == null) {
            synchronized (XTPSAC.class) {
                if (instance == null) {
                    instance = new XTPSAC();
                }
            }
        }
        return instance;
    }

    public String getCode() {
        return code;
    }

    public boolean getPush() {
        return XTMmkvUtil.getBooleanNew("person_push");
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPush(boolean isPush) {
        XTMmkvUtil.set("person_push", isPush);
    }
}
