/*
 * Holds two string values about a product, with no parsing or checks.
 */
package com.fenlevex.winhome.data.model;

public class P3ProductBean {
    public String clock_style_list;//支持的时钟样式
    public String clock_product_default_style_code;  //产品默认时钟样式
}
