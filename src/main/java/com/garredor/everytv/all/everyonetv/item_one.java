package com.garredor.everytv.all.everyonetv;

public class item_one {
    String pic1, pic2, pic3, title, content1, content2, content3, content4, link;

    public item_one(String pic1, String pic2, String pic3, String title, String content1,
                    String content2, String content3, String content4, String link) {
        this.pic1 = pic1;
        this.pic2 = pic2;
        this.pic3 = pic3;
        this.title = title;
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
        this.content4 = content4;
        this.link = link;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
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

    public String getContent4() {
        return content4;
    }

    public String getLink() {
        return link;
    }
}
