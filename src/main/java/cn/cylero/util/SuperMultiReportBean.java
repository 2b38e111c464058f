/*
 * Adds to the single-entity report base an abstract call that returns detail rows of type D.
 */
package cn.cylero.util;

import java.util.List;

public abstract class SuperMultiReportBean<B extends SuperEJB, M, D>
        extends SuperSingleReportBean<B, M> {

    public SuperMultiReportBean() {
        super();
    }

    public abstract List<D> getDetail(Object object) throws Exception;

}
