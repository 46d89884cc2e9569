package com.pridador.xian.benlaiapp.enty.enums;

/**
 * 销售平台
 * <p>
 * 有赞(1)；京东到家(2)；美团外卖(3)；饿百(4)；示例商城(5)
 */
public enum PlatformEnum {
    /**
     * The ids follow the raw platform ids used in ProductListAdapter and OrderPrinter, so the
     * server must send the same numbers.
     */
    YOUZAN(1, "有赞"),
    JINGDONG(2, "京东到家"),
    MEITUAN(3, "美团外卖"),
    EBAI(4, "饿百"),
    FRESHMALL(5, "示例商城"),

    NONE(99, "未知");

    private int id;
    private String name;

    PlatformEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * An id with no constant yields NONE rather than null, so a switch on the result never throws.
     */
    public static PlatformEnum get(int id) {
        for (PlatformEnum platform : PlatformEnum.values()) {
            if (platform.getId() == id) {
                return platform;
            }
        }
        return NONE;
    }

    public static String getNameById(int id) {
        return get(id).name;
    }

    public int getId() {
        return id;
    }
}
