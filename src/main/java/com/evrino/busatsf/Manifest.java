package com.evrino.busatsf;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name string; its prefix is the app package com.evrino.busatsf.
         */
        public static final String C2D_MESSAGE = "com.evrino.busatsf.permission.C2D_MESSAGE";
    }
}
