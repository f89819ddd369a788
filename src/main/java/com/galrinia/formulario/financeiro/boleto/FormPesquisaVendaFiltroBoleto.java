/*
 * Dialog for finding a closed sale and passing it to the boleto filtering form. Enter in the sale
 * number field queries by id alone, while Enter in the name field runs a filtered query; both fill
 * tableModel, which tbVendas displays. A double-click, Enter on a selected row, or the button
 * calls setarVenda, which rejects cancelled sales, loads the full Venda and passes it to
 * FormBoletoFiltrarRegistros. One static instance is shared through getInstancia until fechar
 * clears it, so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.financeiro.boleto;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.venda.VendaBuscarPorId;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.StringUtils;

public class FormPesquisaVendaFiltroBoleto extends JDialog {

    private VendaRepository vendaRepository;
    private VendaFiltro filtro;

    /**
     * The resolver reads ViewVendasRegistradas, and the model spec lists "field:header" pairs
     * separated by commas, giving three columns in the order that the width settings in the
     * constructor assume.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(ViewVendasRegistradas.class);
    public final ObjectTableModel<ViewVendasRegistradas> tableModel =
            new ObjectTableModel<>(resolver,
                    "id:CÓD,"
                    + "descricao:CLIENTE/DESCRIÇÃO,"
                    + "valorTotalVenda:VLR_TOTAL R$"
            );

    List<Cliente> clientes = new LinkedList<>();

    /**
     * The shared instance returned by getInstancia; fechar sets it back to null.
     */
    private static FormPesquisaVendaFiltroBoleto formPesquisaVendaFiltroBoleto;
    private JDialog janela;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbVendas;
    /**
     * These fields are static and are reassigned by initComponents on every construction, so they
     * always refer to the most recently built dialog's fields.
     */
    public static javax.swing.JTextField txtFiltroCodigo;
    public static javax.swing.JTextField txtFiltroNomeCliente;

    public FormPesquisaVendaFiltroBoleto() {
        initComponents();
        this.vendaRepository = new VendaRepository();
        setIconImage(new IconeSistema().iconeDoSistema()); // Icone principal
        //permitir fechar em cada form com escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape goes through fechar, so closing this way also resets the shared instance.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        //adiciona função F5 para selecionar filtro
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtFiltroNomeCliente.grabFocus();
                txtFiltroNomeCliente.selectAll();
            }
        };
        //botão para fechar escape
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // Because the bindings are registered WHEN_IN_FOCUSED_WINDOW, Escape and F5 work whichever
        // component in the dialog has focus.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        //botão F5
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths below (100 + 450 + 200 = 750) stay as set and
        // fit the 752-wide scroll pane instead of being stretched.
        tbVendas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbVendas.setRowHeight(25);

        //criação de estilo para tabela
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Renderers are chosen by column class, so BigDecimal columns get the currency renderer
        // and Long or any other class gets the large-font renderer.
        tbVendas.setDefaultRenderer(Long.class, renderer);
        tbVendas.setDefaultRenderer(Object.class, renderer);
        tbVendas.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // The model must be installed before the getColumn calls, because the placeholder model
        // from initComponents has no columns and getColumn(0) would fail against it.
        tbVendas.setModel(tableModel);
        tbVendas.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbVendas.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbVendas.getColumnModel().getColumn(2).setPreferredWidth(200);

        // Focus requested during construction can be lost because the dialog is not yet shown,
        // which is why getInstancia also requests it later on the event thread.
        txtFiltroNomeCliente.grabFocus();
        txtFiltroNomeCliente.selectAll();
    }

    public static FormPesquisaVendaFiltroBoleto getInstancia() {
        if (formPesquisaVendaFiltroBoleto == null) {
            // A new dialog is built only when none exists, either on the first call or after
            // fechar has cleared the field; otherwise the same window is returned.
            formPesquisaVendaFiltroBoleto = new FormPesquisaVendaFiltroBoleto();

            //setar foco
            SwingUtilities.invokeLater(() -> txtFiltroNomeCliente.requestFocus());

        }
        return formPesquisaVendaFiltroBoleto;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbVendas = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtFiltroNomeCliente = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        txtFiltroCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();

        // The window has no decorations and ignores the close request, so it can only be closed
        // through Escape or a successful selection, both of which call fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Busca de Venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbVendas.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns, replaced by tableModel in the
        // constructor.
        tbVendas.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        tbVendas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbVendasMouseClicked(evt);
            }
        });
        tbVendas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbVendasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbVendas);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 750 + 2, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtFiltroNomeCliente.setFont(new java.awt.Font("Segoe UI", 0, 17)); // NOI18N
        txtFiltroNomeCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroNomeCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNomeClienteKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltroNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(129, 30, 630, 30));

        jLabel2.setFont(new java.awt.Font("Segoe UI Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente/ Descrição");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 10, 220, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Segoe UI", 0, 24)); // NOI18N
        jButton2.setText("Selecionar venda");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 750 + 10, 40));

        txtFiltroCodigo.setDocument(new TextFieldLimit(8, true));
        txtFiltroCodigo.setFont(new java.awt.Font("Segoe UI", 0, 17)); // NOI18N
        txtFiltroCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltroCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 130, 30));

        jLabel4.setFont(new java.awt.Font("Segoe UI Condensed", 0, 14)); // NOI18N
        jLabel4.setText("Número da venda");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 133, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>

    private void tbVendasMouseClicked(java.awt.event.MouseEvent evt) {

        // A double-click opens the row without a selection check here because setarVenda performs
        // its own check.
        if (evt.getClickCount() == 2) {
            setarVenda();
        }
    }

    private void tbVendasKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter on the table only acts when a row is selected, which avoids the "select a record"
        // message.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbVendas.getSelectedRow() != -1) {
                setarVenda();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtFiltroNomeCliente.grabFocus();
        }
    }

    private void txtFiltroNomeClienteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter in the name field runs the full filtered search through setarDados.
            setarDados();
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {

        if (tbVendas.getSelectedRow() != -1) {
            setarVenda();
        }
    }

    private void txtFiltroCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // listarVendasPorId ends by moving focus to the name field, so the following two lines
            // pull focus back to the code field and select its text for the next number.
            listarVendasPorId();
            txtFiltroCodigo.grabFocus();
            txtFiltroCodigo.selectAll();
        }
    }

    private void listarVendasPorId() {
        // The processing indicator is opened before the query and closed after the table is
        // filled.
        ProcessandoRotina.exibir();
        // This lookup uses only the sale number and ignores the name field and every status filter
        // applied in listar.
        List<ViewVendasRegistradas> registros = vendaRepository.vendasPorId(CampoUtil.converteLong(txtFiltroCodigo));
        tableModel.setData(registros);
        txtFiltroNomeCliente.grabFocus();
        ProcessandoRotina.fechar();
    }

    public VendaFiltro getFiltro() {
        // A new filter is built on each call with a default of 100 rows and the trimmed name text;
        // listar later overrides the row count.
        filtro = new VendaFiltro();
        filtro.setQuantidadeRegistros(100);
        filtro.setDescricao(txtFiltroNomeCliente.getText().trim());
        return filtro;
    }

    public List<ViewVendasRegistradas> listar() {
        // A new repository is created on every search, replacing the one made in the constructor.
        vendaRepository = new VendaRepository();
        List<ViewVendasRegistradas> list = new ArrayList<>();
        VendaFiltro filtroBusca = this.getFiltro();
        // An id is added only when the code field is not blank, and parsing happens before the
        // try, so non-numeric text raises NumberFormatException directly instead of
        // NegocioException.
        if (txtFiltroCodigo.getText().trim().length() > 0) {
            filtroBusca.setId(Long.parseLong(txtFiltroCodigo.getText().trim()));
        }
        // The search is restricted to sales in the FECHADA state, excluding both the ORCAMENTO and
        // COMANDA sale types.
        filtroBusca.setEstadoVenda(EEstadoVendaEnun.FECHADA);
        filtroBusca.setTipoVendaDiferente(ETipoVenda.ORCAMENTO);
        filtroBusca.setTipoVendaDiferente2(ETipoVenda.COMANDA);
        try {
            // Row limit example: typing "maria" returns up to 100 rows, while a blank description
            // returns only 10.
            if (StringUtils.isNotBlank(filtroBusca.getDescricao())) {
                filtroBusca.setQuantidadeRegistros(100);
            } else {
                filtroBusca.setQuantidadeRegistros(10);
            }
            list = this.vendaRepository.filtradosViewRegistradasOrdenadoPorDataDesc(filtroBusca);
        } catch (Exception e) {
            // Any failure is rethrown as NegocioException with the original message appended to
            // the text; the original exception is not attached as the cause.
            throw new NegocioException("Erro ao filtrar vendas \n" + e.getMessage());
        }
        return list;
    }

    /**
     * ajustar registros para tabela
     */
    public void setarDados() {
        // After reloading, the table gets focus and the first row is selected when rows exist, so
        // Enter or the button can act at once.
        tableModel.setData(listar());
        tbVendas.requestFocus();
        tbVendas.getSelectionModel().clearSelection();
        if (tableModel.getRowCount() > 0) {
            tbVendas.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * Returns true when nothing is selected, even though the name suggests the opposite;
     * setarVenda negates the result.
     */
    private boolean isRegistroSelecionado() {
        javax.swing.ListSelectionModel selecao = tbVendas.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * enviar registro para o formulario anterior
     */
    private void setarVenda() {
        // Only proceeds when a row is selected; otherwise the "select a record" message is shown.
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir();
            int vwSelected = tbVendas.getSelectedRow();
            // The selected view row index is used directly as a model index, which holds because
            // no row sorter is set on tbVendas.
            ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
            // Cancelled sales are refused with a message and the dialog stays open.
            if (!venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
                ProcessandoRotina.exibir();
                VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                // buscar returns an Optional, and get() throws NoSuchElementException if no sale
                // matches the id.
                Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).get();
                // The fully loaded Venda is handed to the boleto form's shared instance before
                // this dialog closes.
                FormBoletoFiltrarRegistros.getInstancia().setarVenda(vendaRegistro);
                fechar();
                ProcessandoRotina.fechar();
            } else {
                MensagemUtil.mensagemGrande("Venda cancelada, não pode ser selecionada");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro por gentileza :)");
        }
    }

    /**
     * Método utilizado para fechar o form
     */
    public void fechar() {
        // Clearing the static field makes the next getInstancia build a new dialog, and dispose
        // releases this window's resources.
        janela = null;
        formPesquisaVendaFiltroBoleto = null;
        dispose();
    }

}
