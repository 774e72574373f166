package com.dorlebex.hitfitpro.device3.type;

/**
 * The watch models. value() is the number kept in prefs ("LAST_DEVICE") and in the bound
 * device's prototype; valueOf(int) reads it back, DEVICE_UNKNOWN for a number no model has.
 */
public enum DeviceType {
    DEVICE_UNKNOWN(0),
    DEVICE_007B(1),
    DEVICE_018S(2),
    DEVICE_019(3),
    DEVICE_019_MINI(4),
    DEVICE_019_PRO(5),
    DEVICE_019LITE(6),
    DEVICE_019LiteX(7),
    DEVICE_019GC(8),
    DEVICE_020(9),
    DEVICE_020MINI(10),
    DEVICE_026(11),
    DEVICE_026B(12),
    DEVICE_026P(13),
    DEVICE_027(14),
    DEVICE_027C(15),
    DEVICE_027F(16),
    DEVICE_027P(17),
    DEVICE_027S(18),
    DEVICE_027T(19),
    DEVICE_027T2(20),
    DEVICE_028(21),
    DEVICE_028G(22),
    DEVICE_028P(23),
    DEVICE_M1(24),
    DEVICE_G703(25);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static DeviceType valueOf(int value) {
        for (DeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DEVICE_UNKNOWN;
    }
}
