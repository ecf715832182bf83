/*
 * Cast list container; each Cast holds a name, local and source paths and an optional colour
 * value.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class WDActor {

    public List<Cast> castList;

    public static class Cast {

        public String name;
        public String localPath;
        public String sourcePath;
        public Integer iColor;

    }
}
