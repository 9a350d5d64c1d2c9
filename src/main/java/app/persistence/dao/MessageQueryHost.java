package app.persistence.dao;

import androidx.paging.DataSource;

import app.model.TimelineItem;

/**
 * The paging factory that TimelineItemDao.pageTimeline returns. MessageRowMapper reaches the DAO's
 * converters and relation loaders through it.
 */
public abstract class MessageQueryHost extends DataSource.Factory<Integer, TimelineItem.TimelineItemWithAttachment> {
    public final TimelineItemDao dao;

    public MessageQueryHost(TimelineItemDao dao) {
        this.dao = dao;
    }
}
