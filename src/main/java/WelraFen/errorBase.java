/*
 * Maps an exception message to a short user text by prefix checks run in turn, where a later match
 * replaces an earlier one.
 */
package WelraFen;

public class errorBase {
  public String getDescription(String errorMessage){
    String answer="Error";

    try{

      if (errorMessage.hashCode()=="null".hashCode()) {answer="Network failure";};

      // Messages shorter than a prefix throw here, and the catch keeps the answer so far; for
      // example, "null" stays "Network failure".
      if (errorMessage.substring(0,"Storage".length()).hashCode()=="Storage".hashCode()) {answer="Media error";};
      if (errorMessage.substring(0,"Application".length()).hashCode()=="Application".hashCode()) {answer="No access";};

      if (errorMessage.substring(0,"String".length()).hashCode()=="String".hashCode()) {answer="Wrong address";};
      if (errorMessage.substring(0,"no ':' in URL".length()).hashCode()=="no ':' in URL".hashCode()) {answer="Wrong address";};

    }catch(Throwable e){}
 return answer;
  }

}
