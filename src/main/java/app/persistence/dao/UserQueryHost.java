package app.persistence.dao;

import androidx.paging.DataSource;

import app.model.Contact;

/**
 * The paging factory that NewColleagueDao returns. UserRowMapper reaches the DAO's converters
 * through it.
 */
public abstract class UserQueryHost extends DataSource.Factory<Integer, Contact> {
    public final NewColleagueDao dao;

    public UserQueryHost(NewColleagueDao dao) {
        this.dao = dao;
    }
}
