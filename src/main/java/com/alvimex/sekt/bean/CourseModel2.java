/*
 * Holds one course's category, text, links, counters and two string lists, reached through getters
 * and setters. Compared with CourseModel it adds categoryId, attrs and joinUserAvatars and has no
 * price records, and every one of its fields goes through the Parcel. The constructor reads fields
 * in the order writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 */
package com.alvimex.sekt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CourseModel2 implements Parcelable, Serializable {

    private long id;
    private int categoryId;
    private String name;      //课程名称
    private String share;     //分享信息
    private String intro;     //课程介绍
    private String coverUrl;
    private String detailUrl;

    /************* 特殊参数 *************/
    // 【默认false】零售时表示是否已购买，团购时表示是否已加入
    private boolean authorized;   //是否已购买
    private int playCount;        //播放量
    private int saleCount;        //销售量
    private int joinCount;        //加入量
    private int includeChapterCount; //课程下的章节
    private List<String> attrs;
    private List<String> joinUserAvatars;

    /**
     * Each read must match the type and position of its write; categoryId is read as an int right
     * after the long id, so reading it before id would give both fields wrong values.
     */
    protected CourseModel2(Parcel in) {
        id = in.readLong();
        categoryId = in.readInt();
        name = in.readString();
        share = in.readString();
        intro = in.readString();
        coverUrl = in.readString();
        detailUrl = in.readString();
        // One byte carries the flag: 1 when true, 0 when false, and any nonzero byte reads back as
        // true.
        authorized = in.readByte() != 0;
        playCount = in.readInt();
        saleCount = in.readInt();
        joinCount = in.readInt();
        includeChapterCount = in.readInt();
        // createStringArrayList returns null when a null list was written, so a null attrs or
        // joinUserAvatars stays null after a round trip rather than becoming empty.
        attrs = in.createStringArrayList();
        joinUserAvatars = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(categoryId);
        dest.writeString(name);
        dest.writeString(share);
        dest.writeString(intro);
        dest.writeString(coverUrl);
        dest.writeString(detailUrl);
        dest.writeByte((byte) (authorized ? 1 : 0));
        dest.writeInt(playCount);
        dest.writeInt(saleCount);
        dest.writeInt(joinCount);
        dest.writeInt(includeChapterCount);
        // writeStringList records the list length first, or a marker for a null list, which lets
        // createStringArrayList rebuild each list with the right size.
        dest.writeStringList(attrs);
        dest.writeStringList(joinUserAvatars);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when rebuilding from a Parcel; newArray returns a
     * typed array of the requested size filled with null.
     */
    public static final Creator<CourseModel2> CREATOR = new Creator<CourseModel2>() {
        @Override
        public CourseModel2 createFromParcel(Parcel in) {
            return new CourseModel2(in);
        }

        @Override
        public CourseModel2[] newArray(int size) {
            return new CourseModel2[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getIncludeChapterCount() {
        return includeChapterCount;
    }

    public void setIncludeChapterCount(int includeChapterCount) {
        this.includeChapterCount = includeChapterCount;
    }

    public List<String> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<String> attrs) {
        this.attrs = attrs;
    }

    public List<String> getJoinUserAvatars() {
        return joinUserAvatars;
    }

    public void setJoinUserAvatars(List<String> joinUserAvatars) {
        this.joinUserAvatars = joinUserAvatars;
    }
}
