package app.channel;

import kotlin.Unit;

/**
 * Shared consumers chosen by kind. 0 passes the Throwable to Timber.e. Any other kind ignores its
 * value, but the cast still requires a Unit (1) or an Integer (2).
 */
public final class ConsumerCallback implements io.reactivex.functions.Consumer {

  public static final ConsumerCallback logError = new ConsumerCallback(0);
  public static final ConsumerCallback ignoreUnit = new ConsumerCallback(1);
  public static final ConsumerCallback ignoreInteger = new ConsumerCallback(2);

  public final int kind;

  public ConsumerCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public final void accept(Object o) {
    switch (kind) {
      case 0:
        Throwable throwable = (Throwable) o;
        timber.log.Timber.e(throwable);
        break;
      case 1:
        Unit unit = (Unit) o;
        break;
      default:
        Integer integer = (Integer) o;
        break;
    }
  }
}
