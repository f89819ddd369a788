/*
 * Drives three finance register forms opened from the "Receber / Pagar" menu and checks each
 * result twice. The reply message of every save is checked first, and afterwards the tables are
 * queried and the form's grid rows are counted. The helpers share one sequence: click the new
 * button, fill the fields, click save, wait for a window showing the expected reply, then dispose
 * of that window. Each form window is disposed of before the next one is opened, and the refused
 * saves must leave no rows behind.
 */
package com.galrinia.formulario.financeiro;

import static com.galrinia.PostgresDeTeste.valor;
import static com.galrinia.formulario.financeiro.FormChequesTest.digitar;
import static org.junit.Assert.assertEquals;

import com.galrinia.Piloto;
import com.galrinia.Sessao;

import java.awt.Window;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The finance registers from the menu: cost objects (two saved, one refused for a classification
 * already in use, one refused without a name), banks (two saved and listed) and bank accounts
 * (one refused without its name, two saved with their banks).
 */
public class ObjetoDeCustoTest {

    /**
     * Database name used by Sessao.entrar and by every valor query, so the forms and the
     * assertions read the same data.
     */
    private static final String BANCO = "galt_fin2_cadastros";

    @Test
    public void objetosDeCustoEBancos() throws Exception {
        Sessao.entrar(BANCO);
        Window custos = Sessao.abrirMenu("Receber / Pagar", "OBJETOS DE CUSTO");
        salvarObjeto(custos, "1.01", "aluguel", "registrado com sucesso");
        salvarObjeto(custos, "1.02", "energia", "registrado com sucesso");
        // Classification 1.01 is reused here and must be refused; the query below proves that
        // "agua" was never stored.
        salvarObjeto(custos, "1.01", "agua", "Já existe registros com a classificação 1.01");
        salvarObjeto(custos, "1.03", "", "Falta preencher o campo nome");
        // The string_agg, ordered by classification, joins each object to its carteira's name.
        // Exactly two entries means both refused saves added nothing. The names come back
        // upper-case even though they were typed in lower case.
        assertEquals("1.01 ALUGUEL CARTEIRA PRINCIPAL|1.02 ENERGIA CARTEIRA PRINCIPAL", valor(BANCO,
                "select string_agg(o.classificacao || ' ' || o.nome || ' ' || c.nome, '|' order by o.classificacao) from objeto_custo o join carteira c on c.id = o.idcarteira"));
        // The grid must agree with the table: two rows, one per saved object.
        assertEquals(2, ((JTable) Piloto.campo(custos, "tbObjetoCusto")).getRowCount());
        Sessao.naTela(custos::dispose);

        Window bancos = Sessao.abrirMenu("Receber / Pagar", "FormBanco");
        // Each pair is {bank code, bank name}, typed into txtCodigoBancario and txtDescricao.
        for (String[] b : new String[][]{{"001", "banco do brasil"}, {"341", "itau"}}) {
            Sessao.clicar(bancos, "btnovo");
            // The predicate accepts any window, so this wait checks nothing. It only separates the
            // click on the new button from the typing.
            Sessao.esperar(w -> true, 1);
            digitar(bancos, "txtCodigoBancario", b[0]);
            digitar(bancos, "txtDescricao", b[1]);
            Sessao.clicar(bancos, "btSalvar");
            // The success reply is disposed of here, so the next pass of the loop starts with no
            // message window left open.
            fechar(Sessao.esperar(w -> Piloto.textos(w).contains("Banco registrado com sucesso"), 20));
        }
        assertEquals("001 BANCO DO BRASIL|341 ITAU", valor(BANCO, "select string_agg(codigo || ' ' || nome, '|' order by codigo) from banco"));
        assertEquals(2, ((JTable) Piloto.campo(bancos, "tbBanco")).getRowCount());
        Sessao.naTela(bancos::dispose);

        Window contas = Sessao.abrirMenu("Receber / Pagar", "Cadastro de contas bancárias");
        // The name is left empty; the bank code 341 was registered above, so the bank lookup
        // itself can succeed.
        salvarConta(contas, "", "341", "1234", "Falta preencher o campo nome");
        salvarConta(contas, "conta loja", "341", "1234", "Registro gravado com sucesso");
        salvarConta(contas, "conta reserva", "001", "0001", "Registro gravado com sucesso");
        // Joining accounts to banks by idbanco shows that each account was linked to the bank
        // whose code was typed for it: 341 gives ITAU and 001 gives BANCO DO BRASIL.
        assertEquals("CONTA LOJA ITAU 1234|CONTA RESERVA BANCO DO BRASIL 0001", valor(BANCO,
                "select string_agg(c.nome || ' ' || b.nome || ' ' || c.agencia, '|' order by c.nome) from conta_bancaria c join banco b on b.id = c.idbanco"));
        assertEquals(2, ((JTable) Piloto.campo(contas, "tbRegistros")).getRowCount());
    }

    /** Fills a bank account, the bank found by its code and Enter, and saves it. */
    private static void salvarConta(Window contas, String nome, String codigoBanco, String agencia, String resposta) throws Exception {
        Sessao.clicar(contas, "btNovo");
        Sessao.esperar(w -> true, 1);
        digitar(contas, "txtNome", nome);
        digitar(contas, "txtCodigoBanco", codigoBanco);
        javax.swing.JComponent codigo = (javax.swing.JComponent) Piloto.campo(contas, "txtCodigoBanco");
        // A synthetic Enter key press is dispatched on the event thread to the code field. This is
        // the step that looks the bank up, so it must come after the code has been typed.
        Sessao.naTela(() -> codigo.dispatchEvent(new java.awt.event.KeyEvent(codigo, java.awt.event.KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, '\n')));
        // The other fields get the same values on every call; only the name, the bank code and the
        // agency vary.
        digitar(contas, "txtCpfCnpj", "11222333000181");
        digitar(contas, "txtAgencia", agencia);
        digitar(contas, "txtNumero", "5678");
        digitar(contas, "txtOperacao", "001");
        digitar(contas, "txtDescricaoDaConta", "movimento da loja");
        Sessao.clicar(contas, "btSalvar");
        fechar(Sessao.esperar(w -> Piloto.textos(w).contains(resposta), 20));
    }

    /**
     * Saves one cost object, then waits for a window whose texts contain resposta and disposes of
     * it, whether the reply is a success or a refusal.
     */
    private static void salvarObjeto(Window custos, String classificacao, String nome, String resposta) throws Exception {
        Sessao.clicar(custos, "btnovo");
        Sessao.esperar(w -> true, 1);
        digitar(custos, "txtClassificacao", classificacao);
        digitar(custos, "txtDescricao", nome);
        Sessao.clicar(custos, "btSalvar");
        fechar(Sessao.esperar(w -> Piloto.textos(w).contains(resposta), 20));
    }

    /**
     * Closes a window through Sessao.naTela, like the other window operations in this test.
     */
    private static void fechar(Window w) throws Exception {
        Sessao.naTela(w::dispose);
    }
}
