package app.persistence.dao;

/** The paging factory whose sources are {@link CommentWithSenderCursorMapperAlt}s. */
public abstract class CommentListOwnerB extends CommentDataSourceFactory {
    public CommentListOwnerB(CommentDao2 dao) {
        super(dao);
    }
}
