/*
 * Plain holder of text fields plus an integer rank, with a comparator that orders entries by rank
 * from lowest to highest; nothing here reads JSON.
 */
package com.fenlavan.spicyvideocall.livecallchat.model;

import java.util.Comparator;

public class RankedEntry {
    String detail;
    String kind;
    String label;
    String note;
    /**
     * Package-private, so classes in the model package can read it directly as well as through
     * getRank.
     */
    int rank;
    public static final Comparator<RankedEntry> RANK_COMPARATOR = new Comparator<RankedEntry>() {
        @Override
        public int compare(RankedEntry lhs, RankedEntry rhs) {
            // Negative when lhs ranks lower, so it sorts first: ranks 2 and 5 give -3.
            return lhs.rank - rhs.rank;
        }
    };
    /**
     * Declared after the comparator, but field order has no effect on sorting.
     */
    String source;
    String summary;
    String tag;

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSource() {
        return this.source;
    }

    public int getRank() {
        return this.rank;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return this.kind;
    }

    public String getTag() {
        return this.tag;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return this.note;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
