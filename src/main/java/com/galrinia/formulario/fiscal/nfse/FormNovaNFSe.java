/*
 * Swing dialog for drafting and saving a service invoice (NFS-e), shown as a single shared
 * instance that getInstancia creates on demand and fecharJanela discards. A caller hands in an
 * Nfse through setarNfse, which fills the fields and looks up the taker client. The user can then
 * pick a client, a sale or a service order in separate search dialogs, which call back into
 * setarCliente, setarVenda or setarOrdemServico. Saving checks the fields, fills the record
 * through nova, persists it with NfseRepository, advances the company's invoice numbering,
 * refreshes the emitter list and closes. The record being edited and the chosen client live in
 * instance fields that every one of these callbacks reads or overwrites.
 */
package com.galrinia.formulario.fiscal.nfse;

import com.galrinia.dto.venda.NfseVenda2Servico;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.helpers.cliente.BuscarClientePeloCnpj;
import com.galrinia.helpers.empresa.AtualizarNumeroNfseEmpresa;
import com.galrinia.helpers.empresa.EmpresaRetornaEmpresaAtualizada;
import com.galrinia.helpers.ordemservico.OrdemServico2Nfse;
import com.galrinia.helpers.venda.Venda2Nfse;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.interfaces.PesquisaVenda;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Nfse;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.NfseRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormNovaNFSe extends JDialog implements TelaComPesquisaCliente, PesquisaVenda, PesquisaOrdemDeServico {
    
    /**
     * Record being edited, assigned only in setarNfse and cleared by limparCampos;
     * salvarNfseNoBanco dereferences it, so setarNfse has to run before a save is attempted.
     */
    private Nfse registroSelecionado;
    public String DATA_FILTRO;
    public static BigDecimal descontoConta = BigDecimal.ZERO;
    public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;
    /**
     * Chosen service taker, written by setarCliente, the lookup in setarNfse and both sale and
     * service-order callbacks; a save is refused while it is null.
     */
    public Cliente clienteFiltro;
    public Cidade cidadeFiltro;
    
    /**
     * Last search dialog opened from this form; fecharJanela drops the reference.
     */
    private JDialog janela;
    /**
     * Backing field for getInstancia; set back to null on close so the next call builds a fresh
     * dialog with empty fields.
     */
    private static FormNovaNFSe formNfse;
    private final NfseRepository repository;

    /**
     * initComponents must run first, because it creates txtValor and the other widgets used later
     * in the constructor and in every callback.
     */
    public FormNovaNFSe() {
        initComponents();
        repository = new NfseRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };
        // Bound in WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever child component
        // holds the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {}
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        getRootPane().getActionMap().put("VK_F4", f4Action);
        // Puts the cursor in the value field with its text selected, so typing replaces what is
        // there.
        txtValor.grabFocus();
        txtValor.selectAll();
    }

    /**
     * Clearing the static instance means a closed dialog is never handed out again; getInstancia
     * will construct a new one, rebuilding all components.
     */
    private void fecharJanela() {
        janela = null;
        formNfse = null;
        dispose();
    }

    /**
     * Lazily creates the dialog on the first call and returns that same object on every call until
     * fecharJanela runs.
     */
    public static FormNovaNFSe getInstancia() {
        if (formNfse == null) {
            formNfse = new FormNovaNFSe();
        }
        return formNfse;
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        jLabel1 = new JLabel();
        centro = new JPanel();
        panelDetalhesInformacao = new JPanel();
        txtNumero = new JLabel();
        txtValor = new JTextField();
        jLabel12 = new JLabel();
        btFiltroBuscarCliente = new JButton();
        txtTomadorCliente = new JTextField();
        jLabel13 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtServico = new JTextArea();
        btBuscarVendas = new JButton();
        jScrollPane2 = new JScrollPane();
        txtObservacao = new JTextArea();
        btBuscarOS = new JButton();
        rodape = new JPanel();
        btSalvar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Notas Fiscais");
        setMaximumSize(new Dimension(811, 526));
        setMinimumSize(new Dimension(811, 526));
        // Without decorations there is no title bar, so Escape or a successful save are the ways
        // this code closes the dialog.
        setUndecorated(true);
        setPreferredSize(new Dimension(811, 526));
        setSize(new Dimension(811, 526));

        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("CRIANDO NOTA FISCAL DE SERVIÇO");
        titulo.add(jLabel1, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new AbsoluteLayout());

        panelDetalhesInformacao.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), "Identificação da Nfs-e", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Tahoma", 0, 12), new Color(102, 102, 102)));
        panelDetalhesInformacao.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        panelDetalhesInformacao.setOpaque(false);
        panelDetalhesInformacao.setLayout(new AbsoluteLayout());

        txtNumero.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        // Placeholder number; setarNfse replaces it with the RPS identification number of the
        // record.
        txtNumero.setText("000001");
        txtNumero.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), "Número da Nfs-e", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Tahoma", 0, 14), new Color(153, 153, 153)));
        panelDetalhesInformacao.add(txtNumero, new AbsoluteConstraints(290, 25, 470, 48));

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        txtValor.setForeground(new Color(0, 0, 0));
        txtValor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtValor.setSelectionColor(new Color(255, 255, 204));
        // Routes key presses to txtValorKeyPressed, which only reacts to Enter.
        txtValor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelDetalhesInformacao.add(txtValor, new AbsoluteConstraints(10, 40, 280, 30));

        jLabel12.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("Valor da Nfs-e");
        panelDetalhesInformacao.add(jLabel12, new AbsoluteConstraints(10, 20, 270, 21));

        centro.add(panelDetalhesInformacao, new AbsoluteConstraints(20, 80, 765, 80));

        btFiltroBuscarCliente.setBackground(new Color(51, 153, 255));
        btFiltroBuscarCliente.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFiltroBuscarCliente.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_folder_24px.png"))); // NOI18N
        btFiltroBuscarCliente.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btFiltroBuscarCliente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFiltroBuscarClienteActionPerformed(evt);
            }
        });
        centro.add(btFiltroBuscarCliente, new AbsoluteConstraints(680, 40, 105, 30));

        // Not editable, so the taker name only changes through setarNfse, setarCliente and the
        // sale and service-order callbacks.
        txtTomadorCliente.setEditable(false);
        txtTomadorCliente.setBackground(new Color(255, 255, 204));
        txtTomadorCliente.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtTomadorCliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        centro.add(txtTomadorCliente, new AbsoluteConstraints(270, 40, 410, 30));

        jLabel13.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel13.setText("Tomador / Nome do cliente");
        centro.add(jLabel13, new AbsoluteConstraints(270, 15, 390, 20));

        jScrollPane1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), "Serviços da nota fiscal", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Segoe UI Semibold", 1, 12), new Color(153, 153, 153))); // NOI18N
        jScrollPane1.setOpaque(false);

        txtServico.setBackground(new Color(255, 255, 204));
        txtServico.setColumns(20);
        txtServico.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        txtServico.setLineWrap(true);
        txtServico.setRows(5);
        jScrollPane1.setViewportView(txtServico);

        centro.add(jScrollPane1, new AbsoluteConstraints(20, 160, 430, 220));

        btBuscarVendas.setBackground(new Color(51, 153, 255));
        btBuscarVendas.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btBuscarVendas.setForeground(new Color(255, 255, 255));
        btBuscarVendas.setText("Pesquisar vendas");
        btBuscarVendas.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btBuscarVendas.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btBuscarVendasActionPerformed(evt);
            }
        });
        centro.add(btBuscarVendas, new AbsoluteConstraints(20, 40, 120, 30));

        jScrollPane2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), "Observações da Nota Fiscal", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("Segoe UI Semibold", 1, 12), new Color(153, 153, 153))); // NOI18N
        jScrollPane2.setOpaque(false);

        txtObservacao.setBackground(new Color(255, 255, 204));
        txtObservacao.setColumns(20);
        txtObservacao.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        txtObservacao.setLineWrap(true);
        txtObservacao.setRows(5);
        jScrollPane2.setViewportView(txtObservacao);

        centro.add(jScrollPane2, new AbsoluteConstraints(450, 160, 330, 220));

        btBuscarOS.setBackground(new Color(51, 153, 255));
        btBuscarOS.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btBuscarOS.setForeground(new Color(255, 255, 255));
        btBuscarOS.setText("Pesquisar O.S");
        btBuscarOS.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btBuscarOS.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btBuscarOSActionPerformed(evt);
            }
        });
        centro.add(btBuscarOS, new AbsoluteConstraints(150, 40, 110, 30));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        rodape.setPreferredSize(new Dimension(70, 70));

        btSalvar.setBackground(new Color(255, 102, 102));
        btSalvar.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        btSalvar.setForeground(new Color(255, 255, 255));
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSalvar.setText("GRAVAR NOTA FISCAL");
        btSalvar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btSalvar.setPreferredSize(new Dimension(600, 50));
        btSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        rodape.add(btSalvar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // pack sizes the window from the 811x526 preferred size before setLocationRelativeTo(null)
        // centres it on the screen; centring earlier would use a wrong size.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvarNfseNoBanco();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void btFiltroBuscarClienteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFiltroBuscarClienteActionPerformed
        pesquisarCliente();
    }//GEN-LAST:event_btFiltroBuscarClienteActionPerformed

    /**
     * Enter in the value field moves to the service description and selects its text, giving a
     * keyboard path from value to description.
     */
    private void txtValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtServico.grabFocus();
            txtServico.selectAll();
        }
    }//GEN-LAST:event_txtValorKeyPressed

    /**
     * Registers this form with the sale search dialog so a chosen sale comes back through
     * setarVenda, then opens that dialog through ChamarDialog.
     */
    private void btBuscarVendasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarVendasActionPerformed
        janela = FormNfsePesquisarVenda.getInstancia();
        FormNfsePesquisarVenda.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btBuscarVendasActionPerformed

    /**
     * Same pattern as the sale search, but the chosen service order comes back through
     * setarOrdemServico.
     */
    private void btBuscarOSActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarOSActionPerformed
        janela = FormOrdemServicoPesquisarOrdemServico.getInstancia();
        FormOrdemServicoPesquisarOrdemServico.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btBuscarOSActionPerformed

    /**
     * Loads a record into the form between the processing indicator's show and close calls: value,
     * RPS number and service description are copied straight from the record.
     */
    public void setarNfse(Nfse registro) {
        ProcessandoRotina.exibir();
        registroSelecionado = registro;
            txtValor.setText(
                    CampoUtil.converteBigDecimal2String(registro.getServico().getValorServicos()));
            txtNumero.setText(registro.getRps().getIdentificacao().getNumero());
            txtServico.setText(registro.getServico().getDiscriminacao());
            // The taker name is shown only for a record that already has an id, so a brand-new
            // record leaves the taker field as it was.
            if (registro.getId()!= null) {
                txtTomadorCliente.setText(registro.getTomador().getNome());
            }
            // The client is searched by the taker's CNPJ, falling back to the CPF when the CNPJ is
            // null; a taker with CNPJ null and a CPF set is looked up by that CPF.
            BuscarClientePeloCnpj buscador = new BuscarClientePeloCnpj();
            Optional<Cliente> cliente = buscador.buscar(
                    registro.getTomador().getCnpj() != null
                            ? registro.getTomador().getCnpj()
                            : registro.getTomador().getCpf());
            // When no client matches, clienteFiltro keeps whatever value it had before this call.
            if (cliente.isPresent()) {
                clienteFiltro= cliente.get();
            }
        ProcessandoRotina.fechar();
    }
    
    /**
     * Resets the record and four visible fields; clienteFiltro and the observation text are left
     * as they are.
     */
    public void limparCampos(){
        registroSelecionado = null;
        txtValor.setText(null);
        txtNumero.setText(null);
        txtServico.setText(null);
        txtTomadorCliente.setText(null);
    }
    
    /**
     * Passes this form to the client search dialog so the selected client is delivered through
     * setarCliente.
     */
    private void pesquisarCliente(){
        janela = FormPesquisaCliente.getInstancia();
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Shows the client's company name (razão social) and stores the client for the save; focus
     * returns to the value field with its text selected.
     */
    @Override
    public void setarCliente(Cliente cliente) {
        txtTomadorCliente.setText(cliente.getRazaoSocial());
        clienteFiltro = cliente;
        txtValor.grabFocus();
        txtValor.selectAll();
    }
    
    /**
     * A save needs three things at once: a value above zero as judged by
     * CampoUtil.valorMaiorQueZero, a service description that is not blank after trimming, and a
     * chosen client; otherwise a message lists the required fields and nothing is written.
     */
    private void salvarNfseNoBanco(){    
        if (   CampoUtil.valorMaiorQueZero(txtValor) 
            && txtServico.getText().trim().length() >0 
            && clienteFiltro != null) {
            // Only for a record with no id yet, the company data is refreshed through
            // EmpresaRetornaEmpresaAtualizada before the record is filled.
            if(registroSelecionado.getId() == null){
                EmpresaRetornaEmpresaAtualizada empresaRetornaEmpresaAtualizada = new EmpresaRetornaEmpresaAtualizada();
                empresaRetornaEmpresaAtualizada.atualizar();
            }
            // The description is stored upper-cased and trimmed, for example "  troca de tela "
            // becomes "TROCA DE TELA", and the value text is parsed by CampoUtil into a BigDecimal
            // with two decimal places.
            registroSelecionado.nova(txtServico.getText().toUpperCase().trim(),
                    CampoUtil.retornaBigDecimalFormatado2Casas(txtValor.getText()), clienteFiltro);
            // Order after validation: persist the record, advance the company's NFS-e numbering,
            // reload the emitter's last 50 invoices, confirm, then close; the numbering step runs
            // for new and existing records alike.
            repository.salvar(registroSelecionado);
            AtualizarNumeroNfseEmpresa atualizarNumeroNfseEmpresa = new AtualizarNumeroNfseEmpresa();
            atualizarNumeroNfseEmpresa.atualizar();
            // Refreshes the emitter form's list so the saved invoice appears there once this
            // dialog closes.
            FormEmissorDeNFSe.getInstancia().pesquisarUltimas50();
            MensagemUtil.mensagemGrande("Registro gravado com sucesso...");
            fecharJanela();
        } else {
            MensagemUtil.mensagemGrande("Para criar uma nova Nfs-e deve-se informar os campos abaixo.\nTomador do serviço (Cliente)\nValor do serviço\nDescrição do serviço");
        }
    }

    /**
     * Callback from the sale search: Venda2Nfse.processar runs first, so if it throws, the message
     * shows and no field changes.
     */
    @Override
    public void setarVenda(Venda venda) {
        try {
            NfseVenda2Servico registro = Venda2Nfse.processar(venda);
            // A sale with a client goes through setarCliente, which shows the razão social;
            // without one the taker is cleared and the user is warned, but service, observation
            // and value are still filled.
            if (venda.getCliente() != null) {
                setarCliente(venda.getCliente());
            }else{
                txtTomadorCliente.setText(null);
                clienteFiltro =null;
                MensagemUtil.mensagemGrande("Venda sem cliente, informe o tomador do serviço.");
            }
            txtServico.setText(registro.getServico());
            // Overwrites the razão social written by setarCliente with the nome fantasia, so after
            // a sale the taker field shows the trade name.
            if (clienteFiltro!=null) {
                txtTomadorCliente.setText(clienteFiltro.getNomeFantasia());
            }
            txtObservacao.setText(registro.getObservacao());
            txtValor.setText(CampoUtil.converteBigDecimal2String(registro.getValor()));
            // Moves focus to the save button, since all required fields may already be filled from
            // the sale.
            btSalvar.grabFocus();
        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }

    /**
     * Callback from the service-order search: the order's client is matched against stored clients
     * by its CPF/CNPJ, and only a match becomes the taker.
     */
    @Override
    public void setarOrdemServico(OrdemServico registro) {
        try {
            NfseVenda2Servico servico = OrdemServico2Nfse.processar(registro);
            if (registro.getCliente()!= null) {
                BuscarClientePeloCnpj buscarClientePeloCnpj = new BuscarClientePeloCnpj();
                Optional<Cliente> reg = buscarClientePeloCnpj.buscar(registro.getCliente().getCpfCnpj());
                if (reg.isPresent()) {
                    setarCliente(reg.get());
                } else {
                    txtTomadorCliente.setText(null);
                    clienteFiltro = null;
                }
            }else{
                txtTomadorCliente.setText(null);
                clienteFiltro =null;
                MensagemUtil.mensagemGrande("Ordem de serviço sem cliente, informe o tomador do serviço.");
            }
            txtServico.setText(servico.getServico());
            // The observation comes from the service order itself, whereas the sale path takes it
            // from the converted NfseVenda2Servico.
            txtObservacao.setText(registro.getObservacao());
            // As in setarVenda, the nome fantasia replaces the razão social that setarCliente
            // displayed.
            if (clienteFiltro!=null) {
                txtTomadorCliente.setText(clienteFiltro.getNomeFantasia());
            }
            txtValor.setText(CampoUtil.converteBigDecimal2String(servico.getValor()));
            btSalvar.grabFocus();
        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btBuscarOS;
    private JButton btBuscarVendas;
    private JButton btFiltroBuscarCliente;
    private JButton btSalvar;
    private JPanel centro;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JPanel panelDetalhesInformacao;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;
    /**
     * A label, so the invoice number is display-only and the user cannot edit it.
     */
    private JLabel txtNumero;
    private JTextArea txtObservacao;
    private JTextArea txtServico;
    /**
     * Static, so it belongs to the class; each new dialog built by getInstancia replaces it inside
     * initComponents.
     */
    public static JTextField txtTomadorCliente;
    private JTextField txtValor;
    // End of variables declaration//GEN-END:variables
}
