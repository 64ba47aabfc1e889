/*
 * Command modes; next cycles FOLLOW to STAY to WANDER and back to FOLLOW.
 */
package com.zaltano.golemgladiators.golem;

public enum GolemCommandMode {
    FOLLOW,
    STAY,
    WANDER;

    public GolemCommandMode next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
