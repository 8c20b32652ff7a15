/*
 * Generic query contract whose lookups return lists of A from a Query combined with Model filters,
 * criteria, keys, conditions, sort and paging; findOne alone returns a C and also takes a
 * Callback.
 */
package app;

import java.util.List;

public interface PartnerSource<A, C> {
    List<A> findByParams(Query.Params queryParams);

    C findOne(Query query, Model.Filter filter, Callback callback);

    List<A> findAll(Query query, Model.Filter filter);

    List<A> findByCode(Query query, Model.Criteria criteria);

    List<A> findByKey(Model.Key key, Id id);

    List<A> findWith(Model.Condition condition, Id id);

    List<A> findPage(Query query, Sort sort, Paging paging);

    List<A> findPartners(Query query, Sort sort, Paging paging);

    List<A> findPartners(Query query, Sort sort, Paging paging, int i, Model.Options options);

    List<A> findPartners(Query query, Model.Filter filter);

}
