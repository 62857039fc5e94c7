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
   * h() runs only if the insert returns normally. e() runs on every path, and b's long is returned
   * as is.
   */
  @Override
  public Object call() throws Exception {
    dao.database.c();
    try {
      long _result = dao.insertionAdapter.b(contact);
      dao.database.h();
      return _result;
    } finally {
      dao.database.e();
    }
  }
}
