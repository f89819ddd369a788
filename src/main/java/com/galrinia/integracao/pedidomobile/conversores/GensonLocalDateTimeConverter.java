/*
 * Lets Genson write a LocalDateTime as its ISO text from toString and read it back from a JSON
 * string.
 */
package com.galrinia.integracao.pedidomobile.conversores;

import com.owlike.genson.Context;
import com.owlike.genson.Converter;
import com.owlike.genson.stream.ObjectReader;
import com.owlike.genson.stream.ObjectWriter;

import java.time.LocalDateTime;

public class GensonLocalDateTimeConverter implements Converter<LocalDateTime>{

	
	@Override
	public void serialize(LocalDateTime object, ObjectWriter writer, Context ctx) {
		writer.writeString(object.toString());
	}

	@Override
	public LocalDateTime deserialize(ObjectReader reader, Context ctx) {
		// Text that is not in ISO local date-time form makes parse throw DateTimeParseException.
		return LocalDateTime.parse(reader.valueAsString());
	}

}
