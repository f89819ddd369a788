/*
 * Drives the customer-side registration screens and the bank account screen through the user
 * interface against a test database. The one-time setup logs into "galt_cad_cliente" and registers
 * the customer JOAO DA SILVA through the Clientes screen, so each test can pick that customer in
 * its own search dialog. Each test opens a screen from the menu and usually saves once with a
 * required field empty to see the validator or message. It then fills the rest, saves, and checks
 * the stored rows with SQL waits. The database name lives in the static FormCadastrosTest.BANCO,
 * which this class overwrites before logging in.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;

import java.awt.Window;
import java.time.LocalDate;


import com.github.lgooddatepicker.components.DatePicker;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static com.galrinia.formulario.cadastro.FormCadastrosTest.digitar;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.enter;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.escolher;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.esperarLinhas;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.esperarTabela;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.mensagem;
import static com.galrinia.formulario.cadastro.FormCadastrosTest.selecionar;
import static org.junit.Assert.assertTrue;

/**
 * The customer's CNH, vehicles, resellers and contracts and the bank accounts, behind the licence
 * check. No menu item opens them yet: they are opened the way the main window opens its screens,
 * and each one takes its customer or bank from its own search.
 */
public class FormCadastroClienteTelasTest {

    @BeforeClass
    public static void entrar() throws Exception {
        // FormCadastroProdutoTelasTest writes the same static, so each class sets its own name
        // here before Sessao.entrar; the bank insert further down passes it to PostgresDeTeste.
        FormCadastrosTest.BANCO = "galt_cad_cliente";
        Sessao.entrar(FormCadastrosTest.BANCO);
        Window w = Sessao.abrirMenu("Cadastros", "Clientes");
        Sessao.clicar(w, "btNovo");
        digitar(w, "txtRazaoSocial", "JOAO DA SILVA");
        digitar(w, "txtNomeFantasia", "JOAO DA SILVA");
        // The CNH test later filters its table by "529982", the first six digits typed here, so
        // the two must stay in step.
        digitar(w, "txtCpfCnpj", "52998224725");
        Sessao.clicar(w, "btSalvar");
        // Waits for exactly one stored customer before disposing the window, so the save has
        // finished before the form goes away.
        esperarLinhas("select id from cliente where nome_fantasia = 'JOAO DA SILVA'", 1);
        Sessao.naTela(w::dispose);
    }

    @After
    public void fecharJanelas() throws Exception {
        // Reuses the window closing of FormCadastrosTest, so the rule for which windows to close
        // is kept in one place.
        new FormCadastrosTest().fecharJanelas();
    }

    @Test
    public void cnhPedeOsCamposSalvaComOClienteBuscadoERemove() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "Cadastro de CNH de clientes");
        // Saving the empty form must bring up FormValidador naming the CNH number; it is disposed
        // so the form can be used again.
        Sessao.clicar(w, "btSalvar");
        Window validador = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormValidador"), 20);
        assertTrue(Sessao.textos(validador).contains("número da CNH"));
        Sessao.naTela(validador::dispose);

        Sessao.clicar(w, "btBuscarCliente");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaClienteCNH"), 20), "txtPesquisaNome", "JOAO", "tbClientes");
        digitar(w, "txtNumero", "12345678900");
        digitar(w, "txtValidade", "31/12/2030");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("cadastrado com sucesso"));
        // The CNH row keeps the customer's name in its own "nome" column, which is why the name is
        // compared on cliente_cnh rather than on cliente.
        esperarLinhas("select n.id from cliente_cnh n join cliente c on c.id = n.idcliente where n.nome = 'JOAO DA SILVA' and n.numero = '12345678900'", 1);

        // The filter matches on the customer's document, "529982" from the setup, and must leave
        // one row to select and delete.
        enter(w, "txtFiltro", "529982");
        esperarTabela(w, "tbRegistros", 1);
        selecionar(w, "tbRegistros", 0);
        Sessao.clicar(w, "btExcluir");
        assertTrue(mensagem().contains("excluido com sucesso"));
        // Zero rows in the whole table also proves the earlier save created only one CNH.
        esperarLinhas("select id from cliente_cnh", 0);
    }

    @Test
    public void veiculoSalvaComOClienteBuscadoEApareceNaBusca() throws Exception {
        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroClienteVeiculo");
        // On this screen "jButton2" is what opens the customer search.
        Sessao.clicar(w, "jButton2");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaClienteVeiculo"), 20), "txtPesquisaNome", "JOAO", "tbClientes");
        digitar(w, "txtNome", "gol");
        digitar(w, "txtAno", "2020");
        digitar(w, "txtPlaca", "ABC1D23");
        digitar(w, "txtUf", "SP");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("cadastrado com sucesso"));
        // "gol" was typed in lower case but is matched as 'GOL', so the description is stored
        // upper-cased.
        esperarLinhas("select v.id from cliente_veiculo v join cliente c on c.id = v.idcliente where v.nome = 'GOL' and v.placa = 'ABC1D23'", 1);
        // the saved vehicle shows in the table at once
        esperarTabela(w, "tbRegistros", 1);
        // "ABC1" is a prefix of the plate "ABC1D23", so the filter must still leave the one row.
        enter(w, "txtFiltro", "ABC1");
        esperarTabela(w, "tbRegistros", 1);
    }

    @Test
    public void revendaEContratoPedemOsCamposESalvamComOsBuscados() throws Exception {
        Window r = Sessao.abrirMenu("Cadastros", "FormCadastroRevenda");
        Sessao.clicar(r, "btNovo");
        digitar(r, "txtDescricao", "revenda centro");
        Sessao.clicar(r, "btSalvar");
        // A description without a customer is refused with the missing-fields message.
        assertTrue(mensagem().contains("Existem campos não preenchidos"));
        // Here btBuscarFormaPagamento is the button that opens the customer search
        // FormPesquisaClienteRevenda.
        Sessao.clicar(r, "btBuscarFormaPagamento");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaClienteRevenda"), 20), "txtPesquisaNome", "JOAO", "tbClientes");
        Sessao.clicar(r, "btSalvar");
        assertTrue(mensagem().contains("Revenda cadastrado com sucesso"));
        esperarLinhas("select r.id from revenda r join cliente c on c.id = r.idcliente where r.descricao = 'REVENDA CENTRO'", 1);
        Sessao.naTela(r::dispose);

        Window w = Sessao.abrirMenu("Cadastros", "FormCadastroClienteContrato");
        Sessao.clicar(w, "btNovo");
        Sessao.clicar(w, "btBuscarCliente");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaClienteContrato"), 20), "txtPesquisaNome", "JOAO", "tbClientes");
        digitar(w, "txtNome", "manutencao anual");
        digitar(w, "txtValorContrato", "1200,00");
        Sessao.clicar(w, "btSalvar");
        Window validador = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormValidador"), 20);
        // With customer, name and value filled, the validator must still ask for the reseller.
        assertTrue(Sessao.textos(validador).contains("revenda"));
        Sessao.naTela(validador::dispose);
        Sessao.clicar(w, "btBuscarRevenda");
        // In this search the results component is named "btRegistros", and "CENTRO" matches the
        // reseller saved above.
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaRevendaContrato"), 20), "txtPesquisaNome", "CENTRO", "btRegistros");
        DatePicker inicio = (DatePicker) Piloto.campo(w, "txtDataInicio");
        // The start date is set on the DatePicker on the event thread instead of being typed.
        Sessao.naTela(() -> inicio.setDate(LocalDate.now()));
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("Contrato cadastrado com sucesso"));
        // The joins check that the contract holds both the searched customer and the searched
        // reseller.
        esperarLinhas("select k.id from cliente_contrato k join cliente c on c.id = k.idcliente_contratante join revenda r on r.id = k.idrevenda where k.nome = 'MANUTENCAO ANUAL' and r.descricao = 'REVENDA CENTRO'", 1);
    }

    @Test
    public void contaBancariaPedeNumeroESalvaComOBancoBuscado() throws Exception {
        // The bank is inserted by SQL with its id taken from seq_hibernate, so the search finds it
        // by "BRASIL".
        PostgresDeTeste.executar(FormCadastrosTest.BANCO, "insert into banco (id, codigo, nome) values (nextval('seq_hibernate'), '001', 'BANCO DO BRASIL')");
        Window w = Sessao.abrirMenu("Receber / Pagar", "Cadastro de contas bancárias");
        Sessao.clicar(w, "btNovo");
        Sessao.clicar(w, "btBuscarBanco");
        escolher(Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormPesquisaBancoContaBancaria"), 20), "txtPesquisaNome", "BRASIL", "tbRegistros");
        digitar(w, "txtNome", "CONTA MOVIMENTO");
        digitar(w, "txtAgencia", "1234");
        Sessao.clicar(w, "btSalvar");
        Window validador = Sessao.esperar(j -> j.getClass().getSimpleName().equals("FormValidador"), 20);
        // A first save with bank, name and agency but no account number must bring up the
        // validator naming "número".
        assertTrue(Sessao.textos(validador).contains("número"));
        Sessao.naTela(validador::dispose);
        digitar(w, "txtNumero", "56789-0");
        digitar(w, "txtOperacao", "001");
        digitar(w, "txtDescricaoDaConta", "CONTA DA LOJA");
        Sessao.clicar(w, "btSalvar");
        assertTrue(mensagem().contains("gravado com sucesso"));
        esperarLinhas("select c.id from conta_bancaria c join banco b on b.id = c.idbanco where c.nome = 'CONTA MOVIMENTO' and c.numero = '56789-0' and b.codigo = '001'", 1);
        // Lower-case "loja" must find the account described "CONTA DA LOJA".
        enter(w, "txtFiltroNome", "loja");
        esperarTabela(w, "tbRegistros", 1);
    }

}
