package com.fenlevex.winhome.network.response;

import com.fenlevex.winhome.data.model.SubList;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryResponse {

    /**
     * id : 2
     * name : sss
     * level : 1
     * parentid : 1
     * parentName : sss
     * children : [{"id":13,"name":"sdfsdf","level":2,"parentid":2,"parentName":"sss","children":[],"isLeaf":false}]
     * isLeaf : false
     */

    public int id;
    public String name;
    public int level;
    /**
     * Starts as an empty list, so it is non-null unless null is assigned later.
     */
    public List<SubList> children=new ArrayList<>();
}
