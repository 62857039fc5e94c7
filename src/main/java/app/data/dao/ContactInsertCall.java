package app.data.dao;

import app.data.entity.Contact;

import java.util.concurrent.Callable;

public class ContactInsertCall implements Callable {

  public final Contact contact;

  public final ContactDaoImpl dao;

  public ContactInsertCall(ContactDaoImpl dao, Contact contact) {
    this.dao = dao;
    this.contact = contact;
  }

  /**
   * setTransactionSuccessful() runs only if the insert returns normally. endTransaction() runs on
   * every path, and the insert's long is returned as is.
   */
  @Override
  public Object call() throws Exception {
    dao.database.beginTransaction();
    try {
      long _result = dao.insertionAdapter.insertAndReturnId(contact);
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      dao.database.endTransaction();
    }
  }
}
