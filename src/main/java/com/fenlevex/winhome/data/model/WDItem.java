/*
 * Groups movies under one genre label; movieList starts empty, and type stays -1 unless the
 * two-argument constructor sets it.
 */
package com.fenlevex.winhome.data.model;

import java.util.ArrayList;
import java.util.List;

public class WDItem {
    
    public List<WDMovie.Movie> movieList = new ArrayList<>();
    public String genre;
    public int type = -1;

    public WDItem(String genre){
        this.genre = genre;
    }

    public WDItem(String genre, int type){
        this.genre = genre;
        this.type = type;
    }
    
}
