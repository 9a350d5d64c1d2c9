package app.persistence.dao;

import androidx.paging.DataSource;

import app.repository.CommentAttachmentSender;

/**
 * The paging factories that CommentDao2 returns. The comment row readers reach the DAO's
 * converters and attachment loader through it.
 */
public abstract class CommentDataSourceFactory extends DataSource.Factory<Integer, CommentAttachmentSender> {
    public final CommentDao2 dao;

    /** The same DAO, under the name the comment-with-sender readers use. */
    public final CommentDao2 owner;

    public CommentDataSourceFactory(CommentDao2 dao) {
        this.dao = dao;
        this.owner = dao;
    }
}
