/*
 * Adds two more pictures and a fourth content line to item, while the first picture stays in
 * item's pic field.
 */
package com.garredor.everytv.all.everyonetv;

/** The first-ranked entry: an item with two more pictures and a fourth line. */
public class item_one extends item {
    String pic2, pic3, content4;

    /**
     * The argument order puts all three pictures first, before the title, unlike item's
     * constructor.
     */
    public item_one(String pic1, String pic2, String pic3, String title, String content1,
                    String content2, String content3, String content4, String link) {
        super(pic1, title, content1, content2, content3, link);
        this.pic2 = pic2;
        this.pic3 = pic3;
        this.content4 = content4;
    }

    /**
     * This returns the same field as the inherited getPic.
     */
    public String getPic1() {
        return pic;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getContent4() {
        return content4;
    }
}
