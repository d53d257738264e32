/*
 * Two-state status with Chinese display names, a lookup from the integer codes 0 and 1, and a
 * static set named show that holds only NORMAL.
 */
package cn.gallatec.base.enums;

import java.util.HashSet;
import java.util.Set;

public enum BaseStatusEnum {

    NORMAL("正常"), ABNORMAL("不正常");

    public static Set<BaseStatusEnum> show;

    static {
        show = new HashSet<>();
        show.add(NORMAL);
    }
    
    String name;

    /**
     * Maps 0 to NORMAL, 1 to ABNORMAL and any other number to null; a null argument throws
     * NullPointerException when it is unboxed for the switch.
     */
    public static BaseStatusEnum getBaseStatusEnum(Integer value) {
        switch (value) {
            case 0:
                return NORMAL;
            case 1:
                return ABNORMAL;
            default:
                return null;
        }
    }

    BaseStatusEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
