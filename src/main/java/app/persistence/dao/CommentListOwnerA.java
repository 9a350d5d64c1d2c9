package app.persistence.dao;

/** The paging factory whose sources are {@link CommentWithSenderCursorMapper}s. */
public abstract class CommentListOwnerA extends CommentDataSourceFactory {
    public CommentListOwnerA(CommentDao2 dao) {
        super(dao);
    }
}
