/*
 * Defers a call that passes an integer code and an object onward. The only constructor sets kind
 * 0, which forwards the pair to the c field of the given a_2; the default branch casts target to
 * c_2.b_2 and calls a with the same pair.
 */
package profile.tasks;

import androidx.profileinstaller.c_2;

public final class ProfileOperationRunnable implements Runnable {

  public final int position;
  public final Object argument;
  public final int kind;
  public final Object target;

  public ProfileOperationRunnable(androidx.profileinstaller.a_2 result, int position, Object argument) {
    this.kind = 0;
    this.target = result;
    this.position = position;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        androidx.profileinstaller.a_2 installer = (androidx.profileinstaller.a_2) target;
        int code = this.position;
        Object data = this.argument;
        installer.c.a(code, data);
        return;
      }
      default: {
        ((c_2.b_2) target).a(this.position, this.argument);
        return;
      }
    }
  }
}
