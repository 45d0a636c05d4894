package app.api.model;

/**
 * <h2>{@code TransactionLineType}</h2>
 * Describes a transaction line type, that is the type of document that contains the lines.
 * <p>
 *
 */
public enum TransactionLineType {

      /**
      * Sales Quote
      */
      mtlSQU (0),

      /**
      * Sales Order
      */
      mtlSOR (1),

      /**
      * Purchase Quote
      */
      mtlPQU (2),

      /**
      * Purchase Order
      */
      mtlPOR (3),

      /**
      * Timesheet
      */
      mtlTSH (10),

      /**
      * Expense
      */
      mtlEXP (11);


   /**
    * Ids are not ordinals: 10 and 11 follow 3, so use getId() rather than ordinal().
    */
   private int value;

   private TransactionLineType(int value) {
      this.value = value;
   }

   /**
    * Linear search that returns null for an id with no type (e.g. 4 to 9), so callers must check
    * for null.
    */
   static public TransactionLineType fromId(int id) {
      for (TransactionLineType type : values()) {
         if (type.getId() == id) {
            return type;
         }
      }
      return null;
   }

   public int getId() {
      return value;
   }
}
