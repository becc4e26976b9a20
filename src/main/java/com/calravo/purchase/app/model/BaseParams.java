/*
 * Holds the fields shared by the shop API's items, for subclasses such as Banner and Brand to
 * inherit. These are the id, title and description, a type and sys code, an image with its pixel
 * size, the template the item opens with its query and sort, and a statistics URL. Each field has
 * a bean getter and setter, through which fastjson fills it.
 */
package com.calravo.purchase.app.model;

/**
 * The IBaseParams fields of the shop API's items (Banner, Brand, Product), as fastjson fills them.
 */
public abstract class BaseParams implements IBaseParams {

    private String id;
    private String title;
    private String description;
    /**
     * type defaults to 0 when the answer omits it, while the String fields stay null.
     */
    private int type;
    private String sys;
    private String imgUrl;
    /**
     * imgWidth and imgHeight are 0 when absent. An aspect ratio taken from them, such as 750 by 0,
     * must guard against a zero height.
     */
    private int imgWidth;
    private int imgHeight;
    /**
     * template, query and sort are kept as the raw strings the API sent. Nothing here checks that
     * they fit together.
     */
    private String template;
    private String query;
    private String sort;
    private String statUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getSys() { return sys; }
    public void setSys(String sys) { this.sys = sys; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public int getImgWidth() { return imgWidth; }
    public void setImgWidth(int imgWidth) { this.imgWidth = imgWidth; }
    public int getImgHeight() { return imgHeight; }
    public void setImgHeight(int imgHeight) { this.imgHeight = imgHeight; }
    public String getTemplate() { return template; }
    public void setTemplate(String template) { this.template = template; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public String getSort() { return sort; }
    public void setSort(String sort) { this.sort = sort; }
    public String getStatUrl() { return statUrl; }
    public void setStatUrl(String statUrl) { this.statUrl = statUrl; }
}
