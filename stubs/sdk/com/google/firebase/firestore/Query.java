// Stand-in for Firestore's Query (see FirebaseFirestore): filters, order, limit and a startAfter
// cursor over one collection; each call returns a new Query.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private enum Op { EQUAL, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL }

    private static final class Filter {
        final String field;
        final Op op;
        final Object value;

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        boolean matches(Map<String, Object> data) {
            if (!Values.hasField(data, field)) return false;
            Object actual = Values.getField(data, field);
            if (op == Op.EQUAL) return Values.typeOrder(actual) == Values.typeOrder(value) && Values.compare(actual, value) == 0;
            // An inequality against null matches nothing here, whereas Firestore rejects such a
            // query with an IllegalArgumentException when it is built.
            if (Values.typeOrder(actual) != Values.typeOrder(value) || value == null) return false;
            int c = Values.compare(actual, value);
            switch (op) {
                case GREATER: return c > 0;
                case GREATER_OR_EQUAL: return c >= 0;
                case LESS: return c < 0;
                default: return c <= 0;
            }
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;
    private final boolean limitToLast;
    private final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), -1, false, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders,
                  long limit, boolean limitToLast, DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.limitToLast = limitToLast;
        this.startAfter = startAfter;
    }

    private Query where(String field, Op op, Object value) {
        List<Filter> more = new ArrayList<>(filters);
        more.add(new Filter(field, op, Values.normalize(value)));
        return new Query(firestore, collectionPath, more, orders, limit, limitToLast, startAfter);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, Op.EQUAL, value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, Op.GREATER, value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, Op.GREATER_OR_EQUAL, value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, Op.LESS, value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, Op.LESS_OR_EQUAL, value);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> more = new ArrayList<>(orders);
        more.add(new Order(field, direction));
        return new Query(firestore, collectionPath, filters, more, limit, limitToLast, startAfter);
    }

    /**
     * Any count is accepted here, and a negative one means no limit, whereas Firestore throws
     * IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orders, limit, false, startAfter);
    }

    /**
     * No orderBy is required here, whereas Firestore fails a limitToLast query that has no orderBy
     * clause.
     */
    public Query limitToLast(long limit) {
        return new Query(firestore, collectionPath, filters, orders, limit, true, startAfter);
    }

    /** Starts after this document's position in the query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        // The snapshot is not checked here, whereas Firestore throws for a snapshot of a document
        // that does not exist.
        return new Query(firestore, collectionPath, filters, orders, limit, limitToLast, snapshot);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = firestore.store.run(this);
        return Tasks.forResult(new QuerySnapshot(this, docs, FirestoreStore.diff(new ArrayList<>(), docs)));
    }

    /** Calls back now with every result as ADDED, then on every change of the results. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.store.watchQuery(this, listener);
    }

    /**
     * Order: the orderBy fields, else the first inequality field, then the document id (in the
     * direction of the last order). Documents missing an ordered field are not in the results.
     */
    List<QueryDocumentSnapshot> apply(List<QueryDocumentSnapshot> docs) {
        List<Order> order = new ArrayList<>(orders);
        if (order.isEmpty()) {
            for (Filter f : filters) {
                if (f.op != Op.EQUAL) {
                    order.add(new Order(f.field, Direction.ASCENDING));
                    break;
                }
            }
        }
        Direction idDirection = order.isEmpty() ? Direction.ASCENDING : order.get(order.size() - 1).direction;
        Comparator<DocumentSnapshot> comparator = (a, b) -> {
            for (Order o : order) {
                int c = Values.compare(Values.getField(a.dataOrEmpty(), o.field), Values.getField(b.dataOrEmpty(), o.field));
                if (c != 0) return o.direction == Direction.ASCENDING ? c : -c;
            }
            int c = a.getId().compareTo(b.getId());
            return idDirection == Direction.ASCENDING ? c : -c;
        };

        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (QueryDocumentSnapshot doc : docs) {
            Map<String, Object> data = doc.dataOrEmpty();
            boolean keep = true;
            for (Filter f : filters) keep &= f.matches(data);
            for (Order o : order) keep &= Values.hasField(data, o.field);
            if (keep && startAfter != null) keep = comparator.compare(doc, startAfter) > 0;
            if (keep) out.add(doc);
        }
        out.sort(comparator);
        if (limit >= 0 && out.size() > limit) {
            out = limitToLast ? new ArrayList<>(out.subList(out.size() - (int) limit, out.size()))
                    : new ArrayList<>(out.subList(0, (int) limit));
        }
        return out;
    }
}
