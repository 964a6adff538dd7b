/*
 * Holds one course's text, links, counters and optional price records, reached through getters and
 * setters. It can travel in an Android Parcel: the constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances from that stream. Only the scalar and
 * string fields go through the Parcel; production and groupBuyInfo are not written, so a copy
 * rebuilt from a Parcel has both null.
 */
package com.alvimex.sekt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CourseModel implements Parcelable, Serializable {

    private long id;
    private String name;
    private String share;
    private String intro;
    private String coverUrl;
    private String detailUrl;

    /**************** 特殊参数 ******************/
    // 【默认false】零售时表示是否已购买，团购时表示是否已加入
    private boolean authorized; //是否已购买
    private int playCount;  //播放量
    private int saleCount;  //销售量
    private int joinCount;  //加入量
    private int includeChapterCount; //课程下的章节
    private ProductionBean production;      //零售价相关
    private GroupBuyInfoBean groupBuyInfo;  //团购价相关

    /**
     * Reads must keep the same types and order as writeToParcel, because a Parcel carries no field
     * names; for example, skipping the playCount read would load the saleCount value into
     * playCount and shift every later field.
     */
    protected CourseModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        share = in.readString();
        intro = in.readString();
        coverUrl = in.readString();
        detailUrl = in.readString();
        // The flag travels as one byte: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        authorized = in.readByte() != 0;
        playCount = in.readInt();
        saleCount = in.readInt();
        joinCount = in.readInt();
        includeChapterCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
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
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel; newArray
     * returns a typed array of the requested size with null entries.
     */
    public static final Creator<CourseModel> CREATOR = new Creator<CourseModel>() {
        @Override
        public CourseModel createFromParcel(Parcel in) {
            return new CourseModel(in);
        }

        @Override
        public CourseModel[] newArray(int size) {
            return new CourseModel[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public ProductionBean getProduction() {
        return production;
    }

    public void setProduction(ProductionBean production) {
        this.production = production;
    }

    public GroupBuyInfoBean getGroupBuyInfo() {
        return groupBuyInfo;
    }

    public void setGroupBuyInfo(GroupBuyInfoBean groupBuyInfo) {
        this.groupBuyInfo = groupBuyInfo;
    }
}
