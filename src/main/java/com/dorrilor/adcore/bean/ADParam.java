/*
 * Holds the settings that identify one ad request: a tag, a channel, a numeric type and the
 * channel's position id. Instances are mutable beans with value equality over all four fields, and
 * the protected fields let subclasses such as SplashADParam read them directly.
 */
package com.dorrilor.adcore.bean;

import java.util.Objects;

public class ADParam {

    /**广告TAG,即广告具体的名称*/
    protected String adTag;

    /**广告渠道*/
    protected String adChannel;

    /**广告类型*/
    protected int adType;

    /**渠道广告的ID*/
    protected String posId;

    public ADParam(String adTag, String adChannel, int adType, String posId) {
        this.adTag = adTag;
        this.adChannel = adChannel;
        this.adType = adType;
        this.posId = posId;
    }

    /**
     * Leaves every string null and the type 0 until the setters fill them.
     */
    public ADParam() {

    }


    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /**
     * Requires the exact same runtime class, so a SplashADParam never equals a plain ADParam with
     * the same values; strings compare null-safely, so two null tags count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ADParam other = (ADParam) o;
        return adType == other.adType &&
                Objects.equals(adTag, other.adTag) &&
                Objects.equals(adChannel, other.adChannel) &&
                Objects.equals(posId, other.posId);
    }

    /**
     * Hashes the same four fields that equals compares; changing one through a setter while the
     * object sits in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(adTag, adChannel, adType, posId);
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public String toString() {
        return "ADParam{" +
                "adTag='" + adTag + '\'' +
                ", adChannel='" + adChannel + '\'' +
                ", adType=" + adType +
                ", posId='" + posId + '\'' +
                '}';
    }
}
