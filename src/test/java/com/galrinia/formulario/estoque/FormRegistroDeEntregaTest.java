/*
 * Registers a delivery on the delivery screen, checks what the database keeps, and checks that a
 * second confirm changes nothing. The customer and driver are saved through their repositories.
 * The empty form is confirmed first, to see the validator name what is missing. The form is then
 * filled by calling setarDadosDoCliente and setarDadosDoMotorista, as the searches hand them in,
 * and by setting its static and named fields. The record is confirmed and checked with a join. It
 * is then reopened from the manager's list and confirmed unchanged, to check the sale link and the
 * delivery telephone.
 */
package com.galrinia.formulario.estoque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.formulario.estoque.entrega.FormRegistroDeEntrega;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Motorista;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.MotoristaRepository;

import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JTable;

import org.junit.Test;

/**
 * Job: a delivery record (Estoque > Registros de entrega > Registrar): customer and driver as
 * their searches hand them in, order, invoice number and value, saved and listed by the manager.
 */
public class FormRegistroDeEntregaTest {

    private static final String BANCO = "galt_estoque_entrega";

    @Test
    public void entregaRegistradaEListada() throws Exception {
        // No class setup here, so the session is opened on this test's own database before
        // seeding.
        Sessao.entrar(BANCO);
        Cliente cliente = new Cliente();
        cliente.setRazaoSocial("MERCEARIA DO BAIRRO LTDA");
        cliente.setNomeFantasia("MERCEARIA DO BAIRRO");
        new ClienteRepository().salvar(cliente);
        Motorista motorista = new Motorista();
        motorista.setNome("JOSE MOTORISTA");
        new MotoristaRepository().salvar(motorista);

        Window gerenciador = Sessao.abrirMenu("Estoque", "Registros de entrega");
        Sessao.clicar(gerenciador, "btRegistrar");
        Window registro = Sessao.esperar(w -> w instanceof FormRegistroDeEntrega, 60);

        // the mistake: confirming an empty record lists what is missing
        Sessao.clicar(registro, "btConfirmar");
        Window erros = Sessao.esperar(w -> w instanceof FormValidador, 30);
        assertTrue(Sessao.textos(erros).contains("motorista"));
        Sessao.naTela(erros::dispose);

        // Everything touching the form runs on the event thread. Runnable cannot throw checked
        // exceptions, so peloId's are rethrown unchecked.
        Sessao.naTela(() -> {
            try {
                FormRegistroDeEntrega entrega = (FormRegistroDeEntrega) registro;
                entrega.setarDadosDoCliente(new ClienteRepository().peloId(cliente.getId()));
                entrega.setarDadosDoMotorista(new MotoristaRepository().peloId(motorista.getId()));
                // txtTelefoneEntrega, txtPedido and txtNumeroNota are static fields of the form,
                // so they are set through the class.
                FormRegistroDeEntrega.txtTelefoneEntrega.setText("19988887777");
                Piloto.digitar(registro, "txtDescricao", "entrega de cestas");
                FormRegistroDeEntrega.txtPedido.setText("PED-77");
                FormRegistroDeEntrega.txtNumeroNota.setText("1234");
                Piloto.digitar(registro, "txtValor", "150,00");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(registro, "btConfirmar");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("salvo com sucesso"));

        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery(
                "select r.descricao, r.pedido, r.valor, c.nome_fantasia, m.nome from registro_de_entrega r join cliente c on c.id = r.idcliente join motorista m on m.id = r.idmotorista")) {
            assertTrue(rs.next());
            // Typed as "entrega de cestas", stored in upper case.
            assertEquals("ENTREGA DE CESTAS", rs.getString(1));
            assertEquals("PED-77", rs.getString(2));
            // "150,00" uses a decimal comma and is stored as 150.
            assertEquals(0, new BigDecimal("150").compareTo(rs.getBigDecimal(3)));
            assertEquals("MERCEARIA DO BAIRRO", rs.getString(4));
            assertEquals("JOSE MOTORISTA", rs.getString(5));
        }
        JTable lista = (JTable) Piloto.campo(gerenciador, "tbRegistros");
        Sessao.esperar(w -> w == gerenciador && lista.getRowCount() == 1, 30);

        // opened again from the list and confirmed as it is: no sale stays no sale, and the
        // delivery telephone is not swapped for the customer's
        Sessao.naTela(((FormRegistroDeEntrega) registro)::fecharFormulario);
        Sessao.naTela(() -> lista.setRowSelectionInterval(0, 0));
        Sessao.clicar(gerenciador, "btDetalhar");
        Window aberto = Sessao.esperar(w -> w instanceof FormRegistroDeEntrega, 60);
        Sessao.clicar(aberto, "btConfirmar");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("salvo com sucesso"));
        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery(
                "select idvenda, contato_entrega_telefone from registro_de_entrega")) {
            assertTrue(rs.next());
            // No sale was linked, and the resave keeps idvenda null.
            assertNull(rs.getString(1));
            assertEquals("19988887777", rs.getString(2));
        }
    }
}
