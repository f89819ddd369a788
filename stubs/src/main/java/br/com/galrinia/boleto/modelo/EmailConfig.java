// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// the mail server the boletos are sent through.
package br.com.galrinia.boleto.modelo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmailConfig {
    private String nome;
    private String servidor;
    private String porta;
    private String conta;
    private String usuario;
    private String senha;
    private String ssl;
    private String tls;
}
