/*
 * Wraps the single Movie returned by a detail query in the movieDetils field.
 */
package com.fenlevex.winhome.data.model;

public class WDMovieDetail{

    public WDMovie.Movie movieDetils;
    
}
