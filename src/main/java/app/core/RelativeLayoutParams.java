package app.core;

/**
 * Holds left and right values that follow start/end settings and the RTL flag.
 */
public class RelativeLayoutParams {
  // Padding values substituted in place of undefined start/end values in LTR/RTL if one of both is defined.
  // 0 by default
  public int left = 0;
  public int right = 0;
  // Original padding values
  public int start = Integer.MIN_VALUE;
  public int end = Integer.MIN_VALUE;
  // Default padding values (0 by default)
  public int defaultLeft = 0;
  public int defaultRight = 0;

  // RTL flag to manage padding values
  public boolean isRtl = false;
  // True if relative padding values have been set
  public boolean relativeSet = false;

    /**
     * The raw accessors return the stored fields without any direction handling.
     */
    public int getLeftRaw() {
        return left;
    }

    public int getRightRaw() {
        return right;
    }

    public int getEnd() {
        return isRtl ? this.left : this.right;
    }

    public int getStart() {
        return isRtl ? this.right : this.left;
    }

    /**
     * Switches to absolute mode. A MIN_VALUE argument leaves that side and its default unchanged.
     */
    public void setAbsolute(int left, int right) {
        this.relativeSet = false;
        if (left != Integer.MIN_VALUE) {
            this.defaultLeft = left;
            this.left = left;
        }
        if (right != Integer.MIN_VALUE) {
            this.defaultRight = right;
            this.right = right;
        }
    }

    /**
     * Maps start and end to sides for the current direction; e.g. RTL with start 4 and end 9 gives
     * left 9 and right 4. Unset sides keep their current value.
     */
    public void setRelative(int start, int end) {
        this.start = start;
        this.end = end;
        this.relativeSet = true;
        // Overrides directly LTR and RTL padding values with defined defaults:
        if (isRtl) {
            if (end != Integer.MIN_VALUE) {
                this.left = end;
            }
            if (start != Integer.MIN_VALUE) {
                this.right = start;
            }
        } else {
            if (start != Integer.MIN_VALUE) {
                this.left = start;
            }
            if (end != Integer.MIN_VALUE) {
                this.right = end;
            }
        }

    }

    /**
     * Acts only on a real direction change. Unset start or end fall back to the defaults, not to
     * the previous values.
     */
    public void setRtl(boolean isRtl) {
        if (isRtl == this.isRtl) {
            return;
        }
        this.isRtl = isRtl;

        if (relativeSet) {
            // Overrides directly LTR and RTL padding values with defined defaults:
            if (isRtl) {
                this.left = this.end == Integer.MIN_VALUE ? this.defaultLeft : this.end;
                this.right = this.start == Integer.MIN_VALUE ? this.defaultRight : this.start;
            } else {
                this.left = this.start == Integer.MIN_VALUE ? this.defaultLeft : this.start;
                this.right = this.end == Integer.MIN_VALUE ? this.defaultRight : this.end;
            }
        } else {
            // Reinitializes current LTR and RTL values with directly defaults values:
            this.left = this.defaultLeft;
            this.right = this.defaultRight;
        }
    }

}
