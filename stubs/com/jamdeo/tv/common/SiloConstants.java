package com.jamdeo.tv.common;

/**
 * Part of the TV middleware stand-in (a device): the constants of the TV's silo (input source)
 * switch broadcast. The values are the stand-in's own.
 */
public class SiloConstants {
    /** Extra of the silo switch broadcast that carries a PendingIntent. */
    public static final String PENDING_INTENT_EXTRA = "com.jamdeo.tv.policy.pending_intent";

    public enum InputSourceMapper {
        LIVE_TV(1);

        private final int sourceId;

        InputSourceMapper(int sourceId) {
            this.sourceId = sourceId;
        }

        public int getSourceId() {
            return sourceId;
        }
    }
}
