/*
 * Holds one ranked entry as six strings fixed at construction: a picture, a title, three content
 * lines and a link, each read back through its own getter.
 */
package com.garredor.everytv.all.everyonetv;

public class item {
    /**
     * These fields are package-private, so item_one reads pic directly.
     */
    String pic, title, content1, content2, content3, link;

    public item(String pic, String title, String content1, String content2, String content3, String link) {
        this.pic = pic;
        this.title = title;
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
        this.link = link;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public String getLink() {
        return link;
    }
}
