/*
 * Registers the content URI patterns for the com.evrino.busatsf authority on the matcher inherited
 * from BaseProvider, giving each pattern an integer code.
 */
package com.evrino.busatsf.provider;

import com.welvenex.bus.g.BaseProvider;

public class BusAppProvider extends BaseProvider {
    public static final String AUTHORITY = "com.evrino.busatsf";

    static{
        // Codes are grouped by hundreds per path. In UriMatcher, '#' matches one numeric segment
        // and '*' matches any text segment, so bus_stops/42 yields 101.
        sUriMatcher.addURI(AUTHORITY, "bus_stops", 100);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/#", 101);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/lookup/*", 102);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/reorder/*/*", 103);
        sUriMatcher.addURI(AUTHORITY, "bus_stops/favorite", 104);
        sUriMatcher.addURI(AUTHORITY, "bus_routes", 200);
        sUriMatcher.addURI(AUTHORITY, "bus_routes/#", 201);
        sUriMatcher.addURI(AUTHORITY, "route_dirs", 300);
        sUriMatcher.addURI(AUTHORITY, "route_dirs/lookup/*", 301);
        sUriMatcher.addURI(AUTHORITY, "route_stops", 400);
        sUriMatcher.addURI(AUTHORITY, "route_stops/lookup/*", 401);
    }
}
