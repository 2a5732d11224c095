/*
 * Maps the paging counts of a YouTube list response. For example, 120 total results at 50 per page
 * take three pages.
 */
package com.lanvevan.free.entity.mv;

import java.io.Serializable;

/**
 * The "pageInfo" part of a YouTube list response.
 */
public class PagerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The API gives this as an estimate, so it can differ from the number of items actually
     * fetched.
     */
    private int totalResults;
    private int resultsPerPage;

    public PagerInfo() {
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }
}
