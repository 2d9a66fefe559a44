package com.mivorio.dev677622.app744044;

/**
 * Provides the names of activity classes.
 */
public interface ActivityClassNamesProvider extends ClassNamesProvider {

}
