package com.talveno.java;

/**
 * Base interface for all Ditto resources that need cleanup.
 */
public interface DittoResource {
    /**
     * Close/Terminate the resource.
     */
    void close();
}
